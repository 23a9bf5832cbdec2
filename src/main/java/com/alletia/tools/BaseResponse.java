package com.alletia.tools;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of every backend response: the JSON keys "result" ("OK" when the call went well) and
 * "strMsg", the HTTP status stamped on after the call, and the reactions that subclasses declare.
 */
public class BaseResponse {
  private String result;
  private String strMsg;
  private transient int httpCode;
  private transient String httpMessage;
  private transient boolean triggerDoNotContinue;

  public int getHttpCode() {
    return httpCode;
  }

  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
  }

  @Nullable
  public String getHttpMessage() {
    return httpMessage;
  }

  public void setHttpMessage(@Nullable String httpMessage) {
    this.httpMessage = httpMessage;
  }

  @Nullable
  public String getMessage() {
    return strMsg;
  }

  public boolean isOk() {
    return "OK".equals(result);
  }

  /** A reaction that set the trigger stops the caller from going on with this response. */
  public boolean isCriticalError() {
    return triggerDoNotContinue;
  }

  public void setTriggerDoNotContinue(boolean triggerDoNotContinue) {
    this.triggerDoNotContinue = triggerDoNotContinue;
  }

  public void onCriticalError() {
  }

  public List<HttpCodeReaction> getHttpCodeReactions() {
    return Collections.emptyList();
  }

  public List<MessageReaction> getMessageReactions() {
    return Collections.emptyList();
  }

  @Nullable
  public Function0<Unit> onOkReaction() {
    return null;
  }
}
