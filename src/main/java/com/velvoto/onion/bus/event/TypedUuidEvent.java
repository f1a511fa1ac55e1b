package com.velvoto.onion.bus.event;

public final class TypedUuidEvent {
    public String uuid;
    public int type;

    public TypedUuidEvent(String uuid, int type) {
        this.uuid = uuid;
        this.type = type;
    }

    /**
     * The uuid-only constructor leaves type at its default value 0.
     */
    public TypedUuidEvent(String uuid){
        this.uuid = uuid;
    }
}
