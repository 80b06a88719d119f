/*
 * Exposes BaseActivity's fully qualified name and Class object as constants for navigation calls.
 */
package com.jallanex.apolloinfrastructure.activity;

import com.jallanex.apolloinfrastructure.activity.impl.BaseActivity;

public interface BaseActivityRoute {
    String BaseActivityName = "com.jallanex.apolloinfrastructure.activity.impl.BaseActivity";
    Class BaseActivityClazz = BaseActivity.class;
}
