package com.dalneza.gkarticles.shadows;

import com.chibatching.kotpref.KotprefModel;
import com.chibatching.kotpref.KotprefPreferences;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A Kotpref model (an object, alive for the whole JVM) keeps the SharedPreferences of the first test
 * that used it; each test has its own. This shadow gives it the current test's.
 */
@Implements(value = KotprefModel.class, isInAndroidSdk = false)
public class ShadowKotprefModel {

  @RealObject private KotprefModel model;

  @Implementation
  protected final KotprefPreferences getKotprefPreference$kotpref_release() {
    return new KotprefPreferences(RuntimeEnvironment.getApplication()
        .getSharedPreferences(model.getKotprefName(), model.getKotprefMode()));
  }
}
