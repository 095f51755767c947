package app.auth;

import com.google.android.gms.common.api.Api;

/**
 * Implements Api.ApiOptions.Optional and declares no members of its own.
 */
public final class AuthRequestHandler implements Api.ApiOptions.Optional{
}
