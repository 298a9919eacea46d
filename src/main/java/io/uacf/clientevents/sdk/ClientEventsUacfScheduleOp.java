/*
 * Runs one sync step that sends client events to the backend and turns the outcome into a
 * scheduler result. It yields when more events remain, completes when none do, and asks for a
 * retry when the API call throws.
 */
package io.uacf.clientevents.sdk;

import com.fennora.sync.engine.UacfScheduleContext;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleOpBase;

import io.uacf.core.api.UacfApiException;

public class ClientEventsUacfScheduleOp extends UacfScheduleOpBase {

   @Override
   public UacfScheduleOp.Result sync(UacfScheduleContext ctx, UacfScheduleOp.Progress progress) throws UacfScheduleException {
      UacfScheduleOp.Result result;
      try {
         // A true return from sendEventsToBackend means work is left. It maps to yield rather than
         // completed, so the scheduler runs this op again.
         boolean moreToDo = new UacfClientEventsSdkFactory().newAnalyticsServiceInstance().sendEventsToBackend();
         result = moreToDo ? UacfScheduleOp.Result.yield() : UacfScheduleOp.Result.completed();
      } catch (UacfApiException e) {
         // API failures are wrapped as a retry result instead of escaping sync.
         result = UacfScheduleOp.Result.retry(new UacfScheduleException(e));
      }
      return result;
   }
}
