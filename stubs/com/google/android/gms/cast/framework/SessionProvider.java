/*
 * Stand-in for the cast framework's SessionProvider (not served); the app adds none.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
