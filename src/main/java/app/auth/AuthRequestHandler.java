package app.auth;

/**
 * Implements k5.a_2 and declares no members of its own.
 */
public final class AuthRequestHandler implements k5.a_2{
}
