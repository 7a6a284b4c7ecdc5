// Stand-in for Minecraft's MinecraftServer: a server on one world folder, running tasks on the calling thread.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.class_5218;

public class MinecraftServer {

    private final Path worldDirectory;

    public MinecraftServer(Path worldDirectory) {
        this.worldDirectory = worldDirectory;
    }

    public Path method_27050(class_5218 savePath) {
        return worldDirectory.resolve(savePath.relativePath()).normalize();
    }

    public void execute(Runnable task) {
        task.run();
    }
}
