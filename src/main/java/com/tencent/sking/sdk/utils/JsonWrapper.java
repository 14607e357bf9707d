/*
 * Wraps a value that may be JSON text, giving null-tolerant field lookup and conversions. The
 * constructor sorts input into a JSONObject, a JSONArray or a plain value. getRawValue and resolve
 * turn whichever is set back into an object, or into an empty wrapper when none is set. Readers
 * return "", 0 or false instead of throwing.
 */
package com.tencent.sking.sdk.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapper {
    private Object value;
    public JSONArray jsonArray;
    public JSONObject jsonObject;

    /**
     * An ArrayList is first converted to a JSONArray. Text starting with "{" or "[" after trimming
     * is parsed, and a parse failure leaves all three fields null, so the wrapper reads as empty.
     * Any other value is kept as is.
     */
    public JsonWrapper(Object value) {
        if (ArrayList.class.isInstance(value)) {
            value = new JSONArray((ArrayList) value);
        }
        if (value == null) {
            this.value = null;
            return;
        }
        Label_0098:
        {
            if (!value.toString().trim().startsWith("{")) {
                // Non-object text skips the JSONObject parse and falls through to the array check.
                break Label_0098;
            }
            try {
                this.jsonObject = new JSONObject(value.toString());
                return;
            } catch (JSONException ex) {
                return;
            }
        }
        if (!value.toString().trim().startsWith("[")) {
            this.value = value;
            return;
        }
        try {
            this.jsonArray = new JSONArray(value.toString());
        } catch (JSONException ex2) {
        }
    }

    /**
     * Never returns null; with nothing stored it returns a new empty wrapper whose toString is "".
     */
    private Object resolve() {
        if (this.getRawValue() != null) {
            return this.getRawValue();
        }
        return new JsonWrapper(null);
    }

    private boolean isNullValue() {
        // Also treats a stored value whose string form is "null", such as JSONObject.NULL, as
        // empty.
        return (this.value == null && this.jsonArray == null && this.jsonObject == null) || String.valueOf(this.resolve()).equals("null");
    }

    private Object getRawValue() {
        if (this.value != null) {
            return this.value;
        }
        if (this.jsonObject != null) {
            return this.jsonObject.toString();
        }
        if (this.jsonArray != null) {
            return this.jsonArray.toString();
        }
        return null;
    }

    @Override
    public final String toString() {
        if (this.isNullValue()) {
            return "";
        }
        return this.resolve().toString();
    }

    /**
     * A missing key makes JSONObject.get throw, which yields an empty wrapper. Calling this on a
     * wrapper that does not hold an object also yields one.
     */
    public final JsonWrapper getField(final String name) {
        if (this.jsonObject == null) {
            return new JsonWrapper(null);
        }
        try {
            final Object value = this.jsonObject.get(name);
            if (value != null) {
                return new JsonWrapper(value);
            }
        } catch (JSONException ex) {
            return new JsonWrapper(null);
        }
        return new JsonWrapper(null);
    }

    public final String getString() {
        if (this.resolve() == null) {
            return "";
        }
        if (this.isNullValue()) {
            return "";
        }
        return String.valueOf(this.resolve());
    }

    /**
     * Parses the string form as a decimal int, so "12" gives 12, while "1.5", "" or an empty
     * wrapper give 0.
     */
    public final int getInt() {
        if (this.resolve() == null) {
            return 0;
        }
        try {
            return (int) Integer.valueOf(this.resolve().toString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Only the exact string "true" counts. A Boolean true qualifies, but "TRUE" or 1 does not.
     */
    public final boolean getBoolean() {
        return this.resolve() != null && this.getString().equals("true");
    }
}
