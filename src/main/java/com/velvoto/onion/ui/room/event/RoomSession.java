/*
 * Mutable holder for a room's topic, a standpoint string, and the red and blue users. The fields
 * are public and also reachable through bean-style getters and setters. Nothing is validated, so
 * any field may be null, and the no-argument constructor leaves all four null.
 */
package com.velvoto.onion.ui.room.event;

import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;

public class RoomSession {
	public Topic topic;
	public String standPoint;
	public User redUser, blueUser;

	public RoomSession() {
	}
	
	public RoomSession(Topic topic, String standPoint, User redUser, User blueUser) {
		this.topic = topic;
		this.standPoint = standPoint;
		this.redUser = redUser;
		this.blueUser = blueUser;
	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public String getStandPoint() {
		return standPoint;
	}

	public void setStandPoint(String standPoint) {
		this.standPoint = standPoint;
	}

	public User getRedUser() {
		return redUser;
	}

	public void setRedUser(User redUser) {
		this.redUser = redUser;
	}

	public User getBlueUser() {
		return blueUser;
	}

	public void setBlueUser(User blueUser) {
		this.blueUser = blueUser;
	}
	
}
