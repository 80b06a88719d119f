package com.jallanex.apolloinfrastructure.config;

/**
 * Tags shared by every app of the infrastructure; each app extends it with its own.
 */
public interface BaseParametersTag {
}
