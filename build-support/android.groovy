// Build step run by gmavenplus at "initialize": puts the AARs' classes on the class path,
// makes R and the resources apk with aapt, and writes Robolectric's test_config.properties,
// before any compiler runs.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact
import groovy.ant.AntBuilder

def base = project.basedir
def target = new File(base, 'target')
def aarDir = new File(target, 'aars')
aarDir.mkdirs()

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def resDirs = []
def packages = ['UCUX.APP', 'ucux.lib', 'ucux.core', 'ucux.live', 'ucux.mdl.common', 'ucux.mdl.personal', 'ucux.bl', 'easy'] as LinkedHashSet
def extraArtifacts = []
def ant = new AntBuilder()
ant.project.buildListeners.each { it.messageOutputLevel = 0 }

project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists() || dir.lastModified() < a.file.lastModified()) {
        ant.unzip(src: a.file, dest: dir, overwrite: true)
    }
    def classes = new File(dir, 'classes.jar')
    a.file = classes
    a.artifactHandler = jarHandler
    def libs = new File(dir, 'libs')
    if (libs.isDirectory()) {
        libs.listFiles().findAll { it.name.endsWith('.jar') }.each { j ->
            def extra = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name - '.jar', a.version, a.scope, 'jar', null, jarHandler)
            extra.file = j
            extraArtifacts << extra
        }
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def rtxt = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (rtxt.isFile() && rtxt.length() > 0 && manifest.isFile()) {
        packages << new groovy.xml.XmlSlurper().parse(manifest).@package.text()
    }
}
if (extraArtifacts) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extraArtifacts)
    project.setResolvedArtifacts(all)
}

// R and resources apk
def genDir = new File(target, 'generated-sources/aapt')
genDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifestFile = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifestFile.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', genDir.path, '-F', apk.path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
packages.remove(new groovy.xml.XmlSlurper().parse(manifestFile).@package.text())
cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) throw new RuntimeException("aapt failed:\n" + err + out)
project.addCompileSourceRoot(genDir.path)

// Robolectric's configuration
def cfgDir = new File(target, 'test-classes/com/android/tools')
cfgDir.mkdirs()
def pkg = new groovy.xml.XmlSlurper().parse(manifestFile).@package.text()
new File(cfgDir, 'test_config.properties').text =
    "android_merged_manifest=${manifestFile.absolutePath}\n" +
    "android_resource_apk=${apk.absolutePath}\n" +
    "android_custom_package=${pkg}\n"
