// Stands for Taboola's home-page status annotation (Taboola SDK, not served here).
package com.taboola.android.homepage;

public @interface HOME_PAGE_STATUS {}
