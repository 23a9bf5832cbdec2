package com.alletia.nautecapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alletia.nautecapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2022100611;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BASE_URL = "https://dev.backend.example/api/";
  /** The backend the app talks to: the system property nautecapp.backend.url, else the backend replacement on this machine. */
  public static final String BACKEND_URL = System.getProperty("nautecapp.backend.url", "http://127.0.0.1:8080/api/");
  public static final String DEBUG_LOGIN_MAIL = "test.user@mail.example";
  public static final String DEBUG_LOGIN_PASSWORD = "DEBUG_LOGIN_PASSWORD_PLACEHOLDER";
  public static final String WS_VERSION = "1.0";
  public static final String FLURRY_KEY = "FLURRY_KEY_PLACEHOLDER";
  public static final String ONE_SIGNAL_APP_ID = "ONE_SIGNAL_APP_ID_PLACEHOLDER";
}
