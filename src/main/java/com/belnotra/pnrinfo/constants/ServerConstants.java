/*
 * Holds one public static string, URLData, which any code can read or reassign.
 */
package com.belnotra.pnrinfo.constants;

public class ServerConstants {
    public static String URLData = "V9md8YdxhhoyIopqFNL1qN5HnHCJj/S5hBUEUcE941yqce/UDem21F8SQavnrfklsnQ6fE7LW7BeSbYQDbYrsCtL435RI11udST7qaJMCUoycM2AawVze7Dhn1m3dewe";
}
