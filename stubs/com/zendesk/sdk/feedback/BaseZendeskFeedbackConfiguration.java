// Stand-in for the Zendesk SDK's BaseZendeskFeedbackConfiguration (not served): the base that
// app configurations extend, overriding the subject.
package com.zendesk.sdk.feedback;

public abstract class BaseZendeskFeedbackConfiguration implements ZendeskFeedbackConfiguration {
}
