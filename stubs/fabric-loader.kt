// Stand-in for Fabric Loader: only the config directory, "config" unless a run or test sets it.
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader {
    var configDir: Path = Path.of("config")
    companion object {
        private val instance = FabricLoader()
        fun getInstance() = instance
    }
}
