/*
 * Reports the compiler's fixed build identity and, when the class loads, checks whether the ORB
 * runtime's Version class is present so it can record that runtime's build level and major
 * version. The accessors then let callers ask whether the runtime is present and whether its major
 * version matches the tools' major version.
 */
package com.ibm.tools.rmic.iiop;

import com.ibm.rmi.util.PartnerVersionUtil;

public class Version
{
  public static final String PROJECT_NAME = "IBM Compiler for RMI over IIOP";
  public static final String BUILD = getBuildId();
  public static final String FULL = new StringBuffer().append(PROJECT_NAME).append(" build ").append(BUILD).toString();
  private static String runtimeBuildLevel;
  /**
   * Starts at 0 before the static block runs, and stays 0 if the runtime is absent or has no
   * getVersionMajor.
   */
  private static short runtimeVersionMajor = 0;
  private static short inlineVersionMajor = PartnerVersionUtil.ORB_MAJOR;

  private static String getBuildId()
  {
    return new StringBuffer().append("orb626ifx-20130530.00").append(" (SR6+IX90121+IX90123)").toString();
  }

  public static String asString() {
    return FULL;
  }

  public static String getBuildLevel() {
    return BUILD;
  }

  public static String getRuntimeBuildLevel() {
    return runtimeBuildLevel;
  }

  public static boolean runtimeIsLoadable() {
    // True whenever the runtime class was found, even if its build level is only "unknown".
    return runtimeBuildLevel != null;
  }

  public static boolean runtimeAndToolsAreCompatible() {
    return runtimeVersionMajor == inlineVersionMajor;
  }

  public static short getVersionMajor() {
    return inlineVersionMajor;
  }

  public static short getRuntimeVersionMajor() {
    return runtimeVersionMajor;
  }

  public static void main(String[] args) {
    System.out.println(FULL);
  }

  // Probe the ORB runtime for its build level and major version, if it is present
  static
  {
    try
    {
      // Checks that the class exists first, so a missing runtime shows up as a catchable
      // ClassNotFoundException before any direct call to it.
      Class.forName("com.ibm.rmi.util.Version");
      try {
        runtimeBuildLevel = com.ibm.rmi.util.Version.getBuildLevel();
      } catch (NoSuchMethodError e) {
        // An older runtime without getBuildLevel still counts as loadable.
        runtimeBuildLevel = "unknown";
      }

      try
      {
        runtimeVersionMajor = com.ibm.rmi.util.Version.getVersionMajor();
      } catch (NoSuchMethodError e) {
      }
    } catch (ClassNotFoundException e) {
      runtimeBuildLevel = null;
    }
  }
}
