/*
 * A scheduled sync step that creates a variant SDK instance, fetches variants, and reports the
 * step as completed.
 */
package io.uacf.rollouts.sdk;

import com.fennora.sync.engine.UacfScheduleContext;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleOpBase;

public class RolloutsOp extends UacfScheduleOpBase {
  @Override
  public UacfScheduleOp.Result sync(UacfScheduleContext context, UacfScheduleOp.Progress progress) throws UacfScheduleException {
    try {
      UacfVariantSdk variantServiceSDK = new UacfVariantSdkFactory().newSdkInstance();
      variantServiceSDK.fetchVariants();
      return UacfScheduleOp.Result.completed();
    } catch (Exception e) {
      // Any exception, including one from creating the SDK, becomes a retry result instead of
      // propagating.
      return UacfScheduleOp.Result.retry(new UacfScheduleException(e));
    }
  }
}
