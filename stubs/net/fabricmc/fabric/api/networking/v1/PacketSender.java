// Stand-in for Fabric API's PacketSender: handed to join listeners; PB-Skills sends through ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
