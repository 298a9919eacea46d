/*
 * Returns a pair of legacy and current app ids for any app this code knows, given either form, so
 * callers can match records kept under both ids.
 */
package com.fennora.identity.internal.util;

import com.fennora.core.util.Tuple2;

import io.uacf.core.app.UacfAppId;

public final class AppIdMigrationUtil {
  public static Tuple2<UacfAppId, UacfAppId> getAppIdMigrationTuple(UacfAppId oldId) {
  	// remap old -> new
		UacfAppId newId = oldId;
		if (oldId != null) {
			switch (oldId) {
			case MFP:
				newId = UacfAppId.JALRINO;
				break;
			case ENDO:
				newId = UacfAppId.ENDOMONDO;
				break;
			case ECOMM:
				newId = UacfAppId.ECOMMERCE;
				break;
			case NBA:
				newId = UacfAppId.NBA_FIT;
				break;
			}

			// remap new -> old (if already a new id)
			if (newId == oldId) {
				switch (newId) {
				case JALRINO:
					oldId = UacfAppId.MFP;
					break;
				case ENDOMONDO:
					oldId = UacfAppId.ENDO;
					break;
				case ECOMMERCE:
					oldId = UacfAppId.ECOMM;
					break;
				case NBA_FIT:
					oldId = UacfAppId.NBA;
					break;
				}
			}
		}

		// A null input gives (null, null) and an unlisted id gives itself twice; for example, NBA
		// and NBA_FIT both give (NBA, NBA_FIT).
		return Tuple2.create(oldId, newId);
  }

}
