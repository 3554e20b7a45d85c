/*
 * Fixed list of four background image URLs on separate mirror hosts, read straight from the public
 * array.
 */
package com.torvelix.droid.config;

public class BackgroundUrls {

    public static final String[] urls = {
            "http://mirror1.example/static/bg.gif",
            "http://mirror2.example/static/bg.gif",
            "http://mirror3.example/static/bg.gif",
            "http://mirror4.example/static/bg.gif",
    };

}
