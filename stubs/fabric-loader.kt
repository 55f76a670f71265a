// Stand-in for Fabric Loader: only the config directory, "config" under the working directory
// unless a run or test points it elsewhere.
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader {
    var configDir: Path = Path.of("config")
    companion object {
        private val instance = FabricLoader()
        fun getInstance() = instance
    }
}
