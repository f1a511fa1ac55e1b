package com.velvoto.onion.core;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.model.Gift;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class GiftCatalog {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built catalog; without
     * it, another thread could see a non-null reference before the fields below are set.
     */
    private static volatile GiftCatalog instance;

    public static GiftCatalog getInstance() {
        if (instance == null) {
            synchronized (GiftCatalog.class) {
                if (instance == null) {
                    instance = new GiftCatalog();
                }
            }
        }
        return instance;
    }

    private GiftCatalog() {
    }

    /**
     * The budget is 20 * 1024 * 1024 = 20,971,520 bytes. A 512x512 ARGB_8888 bitmap takes
     * 1,048,576 bytes, so about 20 such sprite sheets fit before the least recently used one is
     * evicted.
     */
    final BitmapLruCache bitmapCache = new BitmapLruCache(20 * 1024 * 1024);
    final SpriteJsonCache jsonCache = new SpriteJsonCache();

    /**
     * Fourteen gifts in price order, from 1 up to 2999. Each uuid here is also a key in the map
     * with the same price, while the map also holds uuids 3 to 13, which this list omits.
     */
    private final List<Gift> giftList = JSON.parseArray("[{\"uuid\":\"1\",\"name\":\"\u8367\u5149\u68d2\",\"price\":1,\"bundle\":\"asset:///gift/lightstick\"},{\"uuid\":\"15\",\"name\":\"\u6c61\",\"price\":1,\"bundle\":\"asset:///gift/dirty\"},{\"uuid\":\"16\",\"name\":\"\u70ed\u543b\",\"price\":1,\"bundle\":\"asset:///gift/kiss\"},{\"uuid\":\"2\",\"name\":\"\u556a\u556a\u556a\",\"price\":2,\"bundle\":\"asset:///gift/papapa\"},{\"uuid\":\"19\",\"name\":\"\u80a5\u7682\",\"price\":2,\"bundle\":\"asset:///gift/soap\"},{\"uuid\":\"20\",\"name\":\"\u70ed\u7fd4\",\"price\":5,\"bundle\":\"asset:///gift/shit\"},{\"uuid\":\"17\",\"name\":\"666\",\"price\":66,\"bundle\":\"asset:///gift/666\"},{\"uuid\":\"21\",\"name\":\"\u6492\u6d6a\u563f\",\"price\":88,\"bundle\":\"asset:///gift/salanghei\"},{\"uuid\":\"22\",\"name\":\"\u4e4c\u9e26\",\"price\":188,\"bundle\":\"asset:///gift/crow\"},{\"uuid\":\"23\",\"name\":\"\u5c0f\u91d1\u4eba\",\"price\":233,\"bundle\":\"asset:///gift/oscars\"},{\"uuid\":\"24\",\"name\":\"\u91d1\u8bdd\u7b52\",\"price\":555,\"bundle\":\"asset:///gift/goldmike\"},{\"uuid\":\"25\",\"name\":\"\u5b9d\u77f3\u7687\u51a0\",\"price\":888,\"bundle\":\"asset:///gift/crown\"},{\"uuid\":\"14\",\"name\":\"\u79c1\u4eba\u98de\u673a\",\"price\":1520,\"bundle\":\"asset:///gift/plane\"},{\"uuid\":\"18\",\"name\":\"\u9a6c\u5c14\u4ee3\u592b\",\"price\":2999,\"bundle\":\"asset:///gift/maldives\"}]",
            Gift.class);

    /**
     * The same list object is returned on every call, so any change a caller makes is seen by
     * every other user of the catalog.
     */
    public List<Gift> getGiftList() {
        return giftList;
    }

    /**
     * Keyed by uuid through CollectionUtils.indexByUuid over 25 gifts, uuids 1 to 25. GiftLoadTask
     * resolves its gift id here, so an id missing from this map makes the whole load yield null.
     */
    public final Map<String, Gift> giftMap = CollectionUtils.indexByUuid(JSON.parseArray("[{\"uuid\":\"1\",\"name\":\"\u8367\u5149\u68d2\",\"price\":1,\"bundle\":\"asset:///gift/lightstick\"},{\"uuid\":\"2\",\"name\":\"\u556a\u556a\u556a\",\"price\":2,\"bundle\":\"asset:///gift/papapa\"},{\"uuid\":\"3\",\"name\":\"\u5fc5\u6740\",\"price\":3,\"bundle\":\"asset:///gift/ko\"},{\"uuid\":\"4\",\"name\":\"\u80a5\u7682\",\"price\":5,\"bundle\":\"asset:///gift/soap\"},{\"uuid\":\"5\",\"name\":\"\u9999\u8549\",\"price\":5,\"bundle\":\"asset:///gift/banana\"},{\"uuid\":\"6\",\"name\":\"\u6495\u529b\u67b6\",\"price\":30,\"bundle\":\"asset:///gift/snickers\"},{\"uuid\":\"7\",\"name\":\"\u6492\u6d6a\u563f\",\"price\":30,\"bundle\":\"asset:///gift/salanghei\"},{\"uuid\":\"8\",\"name\":\"\u52a0\u6cb9\",\"price\":100,\"bundle\":\"asset:///gift/refuel\"},{\"uuid\":\"9\",\"name\":\"\u70ed\u7fd4\",\"price\":200,\"bundle\":\"asset:///gift/shit\"},{\"uuid\":\"10\",\"name\":\"\u4e4c\u9e26\",\"price\":200,\"bundle\":\"asset:///gift/crow\"},{\"uuid\":\"11\",\"name\":\"\u5c0f\u91d1\u4eba\",\"price\":660,\"bundle\":\"asset:///gift/oscars\"},{\"uuid\":\"12\",\"name\":\"\u91d1\u8bdd\u7b52\",\"price\":880,\"bundle\":\"asset:///gift/goldmike\"},{\"uuid\":\"13\",\"name\":\"\u5b9d\u77f3\u7687\u51a0\",\"price\":1314,\"bundle\":\"asset:///gift/crown\"},{\"uuid\":\"14\",\"name\":\"\u79c1\u4eba\u98de\u673a\",\"price\":1520,\"bundle\":\"asset:///gift/plane\"},{\"uuid\":\"15\",\"name\":\"\u6c61\",\"price\":1,\"bundle\":\"asset:///gift/dirty\"},{\"uuid\":\"16\",\"name\":\"\u70ed\u543b\",\"price\":1,\"bundle\":\"asset:///gift/kiss\"},{\"uuid\":\"17\",\"name\":\"666\",\"price\":66,\"bundle\":\"asset:///gift/666\"},{\"uuid\":\"18\",\"name\":\"\u9a6c\u5c14\u4ee3\u592b\",\"price\":2999,\"bundle\":\"asset:///gift/maldives\"},{\"uuid\":\"19\",\"name\":\"\u80a5\u7682\",\"price\":2,\"bundle\":\"asset:///gift/soap\"},{\"uuid\":\"20\",\"name\":\"\u70ed\u7fd4\",\"price\":5,\"bundle\":\"asset:///gift/shit\"},{\"uuid\":\"21\",\"name\":\"\u6492\u6d6a\u563f\",\"price\":88,\"bundle\":\"asset:///gift/salanghei\"},{\"uuid\":\"22\",\"name\":\"\u4e4c\u9e26\",\"price\":188,\"bundle\":\"asset:///gift/crow\"},{\"uuid\":\"23\",\"name\":\"\u5c0f\u91d1\u4eba\",\"price\":233,\"bundle\":\"asset:///gift/oscars\"},{\"uuid\":\"24\",\"name\":\"\u91d1\u8bdd\u7b52\",\"price\":555,\"bundle\":\"asset:///gift/goldmike\"},{\"uuid\":\"25\",\"name\":\"\u5b9d\u77f3\u7687\u51a0\",\"price\":888,\"bundle\":\"asset:///gift/crown\"}]",
            Gift.class));

    public Map<String, Gift> getGiftMap() {
        return giftMap;
    }
}
