/*
 * Defines a module with one name and one function that ends the app's own process by calling
 * killProcess on its PID. Building the definition is wrapped in a trace section.
 */
package expo.modules.bnexitapp

import tracing.Tracer

import strings.StringDecoder

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData

class ExpoBnExitAppModule : Module() {

    override fun definition(): ModuleDefinitionData {
        val sectionName = javaClass.toString() + StringDecoder.decode(6987)
        Tracer.begin(StringDecoder.decode(6988) + StringDecoder.decode(6989) + StringDecoder.decode(6990) + sectionName)
        try {
            return ModuleDefinitionBuilder(this).apply {
                Name(StringDecoder.decode(6991))
                Function(StringDecoder.decode(6992)) {
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }.buildModule()
        } finally {
            // Runs even if building throws, so every begin gets its end.
            Tracer.end()
        }
    }
}
