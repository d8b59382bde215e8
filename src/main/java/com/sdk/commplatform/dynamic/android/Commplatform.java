package com.sdk.commplatform.dynamic.android;

/**
 * The SDK's entry point for a game: initialises against the platform server, logs players in,
 * takes payments and opens the SDK's pages.
 */
public class Commplatform {

	// ==== core: singleton, contexts, init, session, records (init/login owner) ====

	// ==== login ====

	// ==== pay ====

	// ==== gifts, bundles, vip, buy app, auth sub, profile, update, pages, facebook ====
}
