// Stand-in for the Zendesk SDK's ZendeskFeedbackConfiguration (not served): what a new support
// request is titled.
package com.zendesk.sdk.feedback;

public interface ZendeskFeedbackConfiguration {

    String getRequestSubject();
}
