/*
 * Signs claim sets into compact JWTs and verifies compact tokens, building keys from an IdmKeyDesc
 * whose fields hold JWK parameters. encode always signs with the shared HMAC secret from
 * getOctetSequenceKey. decode picks an RSA or HMAC verifier from the token's own header. Both
 * methods log failures and return null instead of throwing.
 */
package com.fennora.identity.internal.util;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.OctetSequenceKey;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.fennora.core.util.Ln;
import com.fennora.core.util.Strings;
import com.fennora.identity.internal.model.IdmKeyDesc;

import java.text.ParseException;

public final class JWTUtil {

	public static String encode(JWTClaimsSet claimsSet, IdmKeyDesc keyDesc) {
		String retval = null;

		// Build the JWS Header
		JWSHeader header =
				new JWSHeader.Builder(JWSAlgorithm.parse(keyDesc.getAlg()))
				.keyID(keyDesc.getKid())
				.build();

		// Create the JWT
		SignedJWT signedJWT = new SignedJWT(header, claimsSet);
		JWSSigner signer;

		// The signer works only with HMAC, so keyDesc must name an HS algorithm; an RS value makes
		// sign throw JOSEException, and the method returns null.
		try {
			signer = new MACSigner(getOctetSequenceKey(keyDesc));
			signedJWT.sign(signer);
		} catch (JOSEException e) {
			Ln.e(e);
			return retval;
		} catch (ParseException e) {
			Ln.e(e);
			return retval;
		}

		retval = signedJWT.serialize();

		return retval;
	}


	public static String decode(String token, IdmKeyDesc keyDesc) {
		String retval = null;
		try {
			// Extract the header
			JWSObject jwsObject = JWSObject.parse(token);
			JWSHeader header = jwsObject.getHeader();

			// Create a validator
			JWSVerifier verifier = null;
			String algo = Strings.toString(header.getAlgorithm().getName()).toUpperCase();

			// The choice follows the token header, not keyDesc: RS256 verifies with the RSA public
			// key built from n and e, HS256 with the secret k, and anything else, such as ES256,
			// returns null.
			if (algo.startsWith("RS")) {
				RSAKey key = new RSAKey.Builder(new Base64URL(keyDesc.getN()), new Base64URL(keyDesc.getE())).build();
				verifier = new RSASSAVerifier(key);
			} else if (algo.startsWith("HS")) {
				verifier = new MACVerifier(getOctetSequenceKey(keyDesc));
			}

			// Unsupported algorithm
			if (verifier == null) {
				return retval;
			}

			// Only a verified signature yields the payload as text; a failed check leaves the
			// result null.
			if (jwsObject.verify(verifier)) {
				retval = Strings.toString(jwsObject.getPayload());
			}

		} catch (ParseException e) {
			Ln.e(e);
		} catch (JOSEException e) {
			Ln.e(e);
		}
		return retval;
	}

	/**
	 * Besides the base64url secret k, this sets kid and use; an unrecognised use value makes
	 * KeyUse.parse throw ParseException.
	 */
	private static OctetSequenceKey getOctetSequenceKey(IdmKeyDesc keyDesc) throws ParseException {
		return new OctetSequenceKey.Builder(new Base64URL(keyDesc.getK()))
		.keyID(keyDesc.getKid())
		.keyUse(KeyUse.parse(keyDesc.getUse()))
		.build();
	}
}
