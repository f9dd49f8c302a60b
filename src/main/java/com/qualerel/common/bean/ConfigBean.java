package com.qualerel.common.bean;

/**
 * The app configuration read at launch; the app only checks that one arrived, so it keeps no field.
 */
public class ConfigBean {
}
