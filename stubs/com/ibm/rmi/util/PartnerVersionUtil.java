// Stand-in for the ORB runtime: only the member the tools call.
package com.ibm.rmi.util;

public class PartnerVersionUtil
{
  public static final short ORB_MAJOR = 6;
}
