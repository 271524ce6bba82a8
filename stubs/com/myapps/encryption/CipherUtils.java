/*
 * Stand-in for the app maker's com.myapps.encryption library, which is not served. It decodes
 * nothing: decrypt answers the base address of the PNR service from the system property
 * pnr.service.url, which points at the stand-in service on this machine.
 */
package com.myapps.encryption;

public class CipherUtils {
    public static final String SERVICE_URL = "pnr.service.url";

    public static String decrypt(String data) {
        return System.getProperty(SERVICE_URL, "http://localhost:8080/pnr/");
    }
}
