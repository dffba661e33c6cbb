// Stands for Taboola's extra-property keys enum (minified name; Taboola SDK, not served here).
package com.taboola.android.utils;

public enum c_2 { ENABLE_STORIES }
