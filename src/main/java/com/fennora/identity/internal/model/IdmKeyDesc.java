/*
 * Holds one JSON Web Key as read by Gson, exposed read-only through getters. Its field names are
 * single lower-case words, so the snake_case policy of IdentityApi's mapper leaves them unchanged.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

/**
 * One key of the identity server's key set (jwks.json): its id, type, algorithm and use, the RSA
 * modulus and exponent (n, e) or the symmetric key (k), all base64url text.
 */
public class IdmKeyDesc {
    @Expose
    private String kid;
    @Expose
    private String kty;
    @Expose
    private String alg;
    @Expose
    private String use;
    @Expose
    private String n;
    @Expose
    private String e;
    @Expose
    private String k;

    public String getKid() {
        return kid;
    }

    public String getKty() {
        return kty;
    }

    public String getAlg() {
        return alg;
    }

    public String getUse() {
        return use;
    }

    public String getN() {
        return n;
    }

    public String getE() {
        return e;
    }

    public String getK() {
        return k;
    }
}
