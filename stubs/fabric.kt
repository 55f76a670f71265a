// Stand-in for Fabric Loader's side annotations: the game's loader is not rebuilt.
package net.fabricmc.api

enum class EnvType { CLIENT, SERVER }

annotation class Environment(val value: EnvType)

interface ClientModInitializer { fun onInitializeClient() }
