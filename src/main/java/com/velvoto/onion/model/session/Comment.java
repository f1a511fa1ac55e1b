/*
 * Holds one comment's user UUID, standpoint and text; setters and public fields write the same
 * values.
 */
package com.velvoto.onion.model.session;

public final class Comment {
  public String userUuid;
  public String standpoint;
  public String text;

  public void setUserUuid(String userUuid) {
    this.userUuid = userUuid;
  }

  public void setStandpoint(String standpoint) {
    this.standpoint = standpoint;
  }

  public void setText(String text) {
    this.text = text;
  }
}
