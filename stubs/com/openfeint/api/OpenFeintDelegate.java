// Stand-in for the OpenFeint SDK, a leaderboard and sign-in service that no longer runs.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
