/*
 * Holds three byte arrays, each null until a caller assigns the public field, next to a
 * ConfigSource fixed at construction. The static getters read those fields from the instance they
 * are given, so a null holder throws NullPointerException.
 */
package com.ixlevan;

public final class BlockHolder {
    public byte[] firstBlock = null;
    public byte[] secondBlock = null;
    public byte[] thirdBlock = null;
    public final ConfigSource config;

    public BlockHolder(ConfigSource configSource) {
        this.config = configSource;
    }

    public static ConfigSource getConfig(BlockHolder blockHolder) {
        return blockHolder.config;
    }

    public static byte[] getThirdBlock(BlockHolder blockHolder) {
        return blockHolder.thirdBlock;
    }

    public static byte[] getSecondBlock(BlockHolder blockHolder) {
        return blockHolder.secondBlock;
    }

    public static byte[] getFirstBlock(BlockHolder blockHolder) {
        return blockHolder.firstBlock;
    }
}
