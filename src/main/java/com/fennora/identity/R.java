package com.fennora.identity;

public final class R {
  public static final class string {
    public static final int idm_version_code = 2131758434;
    public static final int idm_version_name = 2131758435;
    public static final int sample_signing_key = 2131759078;
    public static final int sdk_version_code = 2131759091;
    public static final int sdk_version_name = 2131759092;
    public static final int test = 2131759394;
    public static final int unused = 2131760039;
  }
}
