// Stand-in for the ORB runtime: only the members the tools call.
package com.ibm.rmi.util;

public class Version
{
  public static String getBuildLevel() {
    return "orb626-stand-in";
  }

  public static short getVersionMajor() {
    return PartnerVersionUtil.ORB_MAJOR;
  }
}
