package com.qualerel.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * Walks into a JSON text and converts the value found there.
 */
public class JSONUtil {

    public static Node parseNode(String json) {
        return new Node(JSON.parse(json));
    }

    public static class Node {
        private final Object value;

        Node(Object value) {
            this.value = value;
        }

        /**
         * The named field of an object; a node holding null when there is none.
         */
        public Node field(String name) {
            return new Node(value instanceof JSONObject ? ((JSONObject) value).get(name) : null);
        }

        public <T> T to(Class<? extends T> clazz) {
            return TypeUtils.cast(value, clazz, ParserConfig.getGlobalInstance());
        }
    }
}
