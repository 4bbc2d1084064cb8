/*
 * Holds one IP range with its country and area as public strings, all initialised empty.
 */
package com.ixvera.framework.ipparse;

public class IPEntry {
   public  String beginIp;
   public  String endIp;
   public  String country;
   public  String area;
   
   public  IPEntry() {
      area="";
      country="";
      endIp="";
      beginIp="";
   }
}
