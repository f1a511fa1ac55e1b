/*
 * Pairs a NotifyBean with a User; the no-argument constructor leaves both null until the setters
 * fill them, while the other constructor sets both at once.
 */
package com.velvoto.onion.model.session;

import com.velvoto.onion.model.NotifyBean;
import com.velvoto.onion.model.User;

public final class NotifyUser {
  private NotifyBean notify;
  private User user;

  public NotifyUser(){}

  public NotifyUser(NotifyBean notify, User user){
    this.notify = notify;
    this.user = user;
  }

  public NotifyBean getNotify() {
    return notify;
  }

  public void setNotify(NotifyBean notify) {
    this.notify = notify;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }
}
