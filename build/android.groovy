// Android steps of the Maven build, run by gmavenplus at generate-sources:
// 1. unpacks each resolved AAR (classes.jar, libs/*.jar, res/, AndroidManifest.xml, R.txt) under target/aars
//    and puts its jars on the class path in the AAR's own scope;
// 2. runs Debian's aapt over src/main/res and the AARs' res/ for the R classes and target/resources.ap_
//    (aapt refuses non-ASCII asset file names, so the assets are added to that package here);
// 3. writes com/android/tools/test_config.properties, which tells Robolectric where the app's resources are;
// 4. makes the kotlin-android-extensions compiler plugin loadable by the unshaded compiler.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def genR = new File(target, 'generated-sources/r')
def appPackage = project.properties['app.package']
def framework = '/usr/share/android-framework-res/framework-res.apk'

def unzip = { File zip, File out, Closure wanted ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().findAll { !it.directory && wanted(it.name) }.each { e ->
            def f = new File(out, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

// aapt 1 rejects some newer library XML as shipped: rewrite the unpacked values files.
def fixValues = { File res, File rTxt ->
    def declared = [] as Set
    res.eachDirMatch(~/values.*/) { dir ->
        dir.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def fixed = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                    .replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
            (fixed =~ /<item (?:type="id" name="([^"]+)"|name="([^"]+)" type="id")/).each { declared << (it[1] ?: it[2]) }
            if (fixed != t) f.write(fixed, 'UTF-8')
        }
    }
    if (rTxt.exists()) {
        def ids = rTxt.readLines().findAll { it.startsWith('int id ') }.collect { it.split(' ')[2] } - declared
        if (ids) {
            def f = new File(res, 'values/zz_aar_ids.xml')
            f.parentFile.mkdirs()
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                    ids.collect { "    <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
        }
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def artifacts = new LinkedHashSet()
def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.each { a ->
    if (a.type != 'aar') { artifacts << a; return }
    def out = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!out.exists()) {
        unzip(a.file, out) { n -> n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' ||
                n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar')) }
        if (new File(out, 'res').exists()) fixValues(new File(out, 'res'), new File(out, 'R.txt'))
    }
    def jars = [new File(out, 'classes.jar')] + (new File(out, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.eachWithIndex { File jar, int i ->
        def j = new DefaultArtifact(a.groupId, a.artifactId + (i ? "-lib$i" : ''), a.version, a.scope, 'jar', null, jarHandler)
        j.file = jar
        j.resolved = true
        artifacts << j
    }
    def manifest = new File(out, 'AndroidManifest.xml')
    if (a.scope != 'test' && manifest.exists() && new File(out, 'res').exists()) {
        resDirs << new File(out, 'res')
        def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
        if (pkg != 'androidx.cardview') packages << pkg   // the project keeps its own androidx.cardview.R
    }
}
project.setResolvedArtifacts(artifacts)

// aapt: R for the app package, the project's second R package and every library package with resources.
genR.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', framework,
           '-J', genR.path, '-F', apk.path,
           '--custom-package', appPackage,
           '--extra-packages', ([project.properties['r.packages']] + packages).join(':'),
           '-S', new File(base, 'src/main/res').path] + resDirs.collectMany { ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
def assets = new File(base, 'src/main/assets')
if (assets.exists()) {
    def tmp = new File(target, 'resources.tmp')
    new ZipFile(apk).withCloseable { zf ->
        new JarOutputStream(new FileOutputStream(tmp)).withCloseable { zos ->
            zf.entries().each { e -> zos.putNextEntry(new JarEntry(e.name)); zos << zf.getInputStream(e); zos.closeEntry() }
            assets.eachFileRecurse { f ->
                zos.putNextEntry(new JarEntry('assets/' + assets.toPath().relativize(f.toPath()).toString() + (f.isDirectory() ? '/' : '')))
                if (f.isFile()) zos << f.bytes
                zos.closeEntry()
            }
        }
    }
    apk.delete()
    tmp.renameTo(apk)
}
project.addCompileSourceRoot(genR.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${apk.path}
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=${appPackage}
"""

// kotlin-android-extensions is linked against the shaded compiler; kotlin-maven-plugin runs the unshaded one.
def kae = new File(target, 'kotlin-android-extensions.jar')
if (!kae.exists()) {
    def url = this.class.classLoader.getResource('org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar.class')
    def src = new File(new URI(url.path.substring(0, url.path.indexOf('!'))))
    def remapper = new Remapper() {
        String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring(21) : name }
    }
    new ZipFile(src).withCloseable { zf ->
        new JarOutputStream(new FileOutputStream(kae)).withCloseable { jos ->
            zf.entries().findAll { !it.directory }.each { e ->
                byte[] bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                jos.putNextEntry(new JarEntry(e.name))
                jos.write(bytes)
                jos.closeEntry()
            }
        }
    }
}
