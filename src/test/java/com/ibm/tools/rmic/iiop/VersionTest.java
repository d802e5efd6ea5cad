/*
 * Tests the tools-side Version class in three settings: as compiled against the runtime classes on
 * the test classpath, as a fresh copy that can reach no runtime classes, and as a copy that sees a
 * runtime Version with no methods. Each fresh copy is defined by its own class loader from the
 * same class file bytes. Its methods are then called by reflection.
 */
package com.ibm.tools.rmic.iiop;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import javax.tools.ToolProvider;
import org.junit.Test;

public class VersionTest
{
  @Test
  public void mainPrintsFullVersion() {
    String full = "IBM Compiler for RMI over IIOP build orb626ifx-20130530.00 (SR6+IX90121+IX90123)";
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is replaced before main runs and put back afterwards, so the captured text holds
    // only what main printed.
    System.setOut(new PrintStream(printed));
    Version.main(new String[] {"ignored"});
    System.setOut(out);
    assertEquals(full + System.lineSeparator(), printed.toString());
    assertEquals(full, Version.asString());
  }

  @Test
  public void probesStandInRuntime() {
    assertTrue(Version.runtimeIsLoadable());
    assertEquals(com.ibm.rmi.util.Version.getBuildLevel(), Version.getRuntimeBuildLevel());
    assertTrue(Version.runtimeAndToolsAreCompatible());
  }

  @Test
  public void withoutRuntime() throws Exception {
    // With no URLs, the copy's loader reaches only bootstrap classes, so no com.ibm.rmi.util class
    // can be found.
    Class<?> tools = loadTools();
    assertEquals(false, call(tools, "runtimeIsLoadable"));
    assertEquals(false, call(tools, "runtimeAndToolsAreCompatible"));
    assertEquals(Version.getVersionMajor(), call(tools, "getVersionMajor"));
  }

  @Test
  public void olderRuntime() throws Exception {
    File dir = new File("target/older-runtime");
    dir.mkdirs();
    File src = new File(dir, "Version.java");
    // This class compiles with no methods, so the copy finds the class but not getBuildLevel or
    // getVersionMajor.
    new FileWriter(src).append("package com.ibm.rmi.util; public class Version {}").close();
    ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath());
    Class<?> tools = loadTools(dir.toURI().toURL());
    assertEquals("unknown", call(tools, "getRuntimeBuildLevel"));
    // Reflection boxes the short result as a Short, so the expected value must be cast to match.
    assertEquals((short) 0, call(tools, "getRuntimeVersionMajor"));
  }

  // A fresh tools Version that sees the runtime only here
  private static Class<?> loadTools(URL... runtime) throws Exception {
    byte[] bytes = Version.class.getResourceAsStream("Version.class").readAllBytes();
    // The URLClassLoader has a null parent, which hides the test classpath. It cannot find the
    // tools Version, so loadClass falls through to this findClass.
    return new ClassLoader(new URLClassLoader(runtime, null)) {
      protected Class<?> findClass(String name) throws ClassNotFoundException {
        // Every other name goes to super.findClass, which throws ClassNotFoundException, so the
        // runtime classes can only come from the URLs.
        return name.equals(Version.class.getName()) ? defineClass(name, bytes, 0, bytes.length) : super.findClass(name);
      }
    }.loadClass(Version.class.getName());
  }

  private static Object call(Class<?> tools, String method) throws Exception {
    return tools.getMethod(method).invoke(null);
  }
}
