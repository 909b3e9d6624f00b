// Stand-in for Fabric API's PacketSender (no networking here).
package net.fabricmc.fabric.api.client.networking.v1;

public interface PacketSender {
}
