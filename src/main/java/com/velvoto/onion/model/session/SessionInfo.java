/*
 * Collects what LiveRoom.bind resolves for one battle session: the red and blue users, xusers and
 * audio users, room name, coin counts, support rate and start and end times. Public fields and
 * getters expose the same values.
 */
package com.velvoto.onion.model.session;

import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;

public final class SessionInfo extends UuidBean {
  /**
   * Kept private and returned through getUuid to meet the UuidBean contract.
   */
  private String uuid;

  public User redUser;
  public User blueUser;
  public XUser redXuser;
  public XUser blueXuser;
  public User redAudioUser;
  public User blueAudioUser;
  public String roomName;

  public long redCoinCount;
  public long blueCoinCount;
  /**
   * -1 stays when bind finds no session for the topic.
   */
  public float supportRate = -1;

  /**
   * Copied unchanged from the session.
   */
  public long sessionStartTime;
  public long sessionEndTime;

  public SessionInfo(String uuid){
    this.uuid = uuid;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  public User getRedUserBean() {
    return redUser;
  }

  public User getBlueUserBean() {
    return blueUser;
  }

  public XUser getRedXuserBean() {
    return redXuser;
  }

  public XUser getBlueXuserBean() {
    return blueXuser;
  }

  public User getRedAudioUserBean(){
    return redAudioUser;
  }

  public User getBlueAudioUserBean(){
    return blueAudioUser;
  }

  public String getRoomName(){
    return roomName;
  }

  public float getSupportRate() {
    return supportRate;
  }

  public long getSessionStartTime() {
    return sessionStartTime;
  }

  public long getSessionEndTime() {
    return sessionEndTime;
  }

  public long getRedCoinCount() {
    return redCoinCount;
  }

  public long getBlueCoinCount() {
    return blueCoinCount;
  }
}
