/*
 * Checks hostnames by delegating to the platform's default verifier, which is captured once when
 * the class loads, and rejects every host when no default exists.
 */
package welsara;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.jetbrains.annotations.Nullable;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
   private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

   @Override
   public boolean verify(@Nullable String hostname, @Nullable SSLSession session) {
      // If the captured default were this class, verify would call itself without end, so that
      // case rejects instead.
      if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof DelegatingHostnameVerifier) {
         return false;
      }
      return PLATFORM_VERIFIER.verify(hostname, session);
   }
}
