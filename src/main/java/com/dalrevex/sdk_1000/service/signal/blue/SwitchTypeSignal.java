/*
 * Builds a "CMD:"-prefixed switch command from the text held by a Type enum constant.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

public class SwitchTypeSignal extends BlueBaseSignal {

    public Type type;

    public SwitchTypeSignal(Type type) {
        this.type = type;
    }

    @Override
    public String getSignal() {
        // A null type is replaced by TYPE_9607 and stored, so this call and all later calls send
        // "CMD:9607".
        if (type == null) {
            type = Type.TYPE_9607;
        }
        return "CMD:" + type.type;
    }

    public enum Type {
        TYPE_9607("9607"),
        TYPE_H5("h5"),
        TYPE_BLUETOOTH("bluetooth");
        private String type;

        Type(String type) {
            this.type = type;
        }
    }
}
