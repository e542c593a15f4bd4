// Stand-in for Firebase App Check's com.google.firebase.appcheck.AppCheckProviderFactory.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
