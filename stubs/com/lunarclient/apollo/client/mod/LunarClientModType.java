// Stand-in for the Lunar Client API: kinds of client mods.
package com.lunarclient.apollo.client.mod;

public enum LunarClientModType {
    FABRIC_INTERNAL, FABRIC_EXTERNAL, FORGE_INTERNAL, FORGE_EXTERNAL
}
