// Android glue for a plain Maven build (no Gradle, no AGP).
// Run by gmavenplus-plugin (goal execute) in phase initialize. Bound variables: project, session, log.
//
// 1. Resolves the transitive closure of every <type>aar</type> dependency of the project the way Gradle
//    would: artifact type taken from the target POM's <packaging> (Gradle-written POMs often omit
//    <type>aar</type>), highest requested version wins, [x] ranges taken literally, versions in the
//    project's <dependencyManagement> (incl. imported BOMs) are forced. Maven itself cannot do this,
//    so each direct aar dependency in the pom carries an exclusion of *:* .
// 2. Unpacks every aar (classes.jar, libs/*.jar, res, R.txt, manifest, assets) under target/android/aar.
// 3. Runs aapt (v1, Debian package "aapt") once over src/main/res + all library res dirs:
//    resources.ap_ for Robolectric, and R.java for every library package (never for the app's own
//    packages: their R.java files are committed and their ids pinned by res/values/public.xml).
// 4. Exposes classpaths as comma-separated project properties (android.compile.classpath,
//    android.test.classpath, android.test.extra.classpath) for kotlin-maven-plugin, maven-compiler-plugin
//    and surefire, and the Compose compiler plugin jar as compose.plugin.jar (the NON-embeddable
//    org.jetbrains.kotlin:kotlin-compose-compiler-plugin: kotlin-maven-plugin runs the unshaded kotlin-compiler).
// 5. Writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.

import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import java.util.zip.ZipFile

def t0 = System.currentTimeMillis()
def props = project.properties
def basedir = project.basedir
def target = new File(project.build.directory)
def work = new File(target, 'android')
def aarRoot = new File(work, 'aar')
work.mkdirs()

RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def cmpVersions = { String a, String b -> new ComparableVersion(a).compareTo(new ComparableVersion(b)) }

// ---- inputs -----------------------------------------------------------------------------------
def appRPackages = (props.getProperty('android.app.r.packages') ?: '').split(',')*.trim().findAll { it }
def aaptExe = props.getProperty('android.aapt') ?: 'aapt'
def frameworkRes = props.getProperty('android.framework.res') ?: '/usr/share/android-framework-res/framework-res.apk'
def manifest = new File(basedir, props.getProperty('android.manifest') ?: 'src/main/AndroidManifest.xml')
def appRes = new File(basedir, props.getProperty('android.res') ?: 'src/main/res')
def appAssets = new File(basedir, props.getProperty('android.assets') ?: 'src/main/assets')
def resExcludes = (props.getProperty('android.res.excludes') ?: '').split(',')*.trim().findAll { it }

// forced versions: project's dependencyManagement (includes imported BOMs), any type
def forced = [:]
project.dependencyManagement?.dependencies?.each { forced["${it.groupId}:${it.artifactId}"] = it.version }

// what Maven already resolved itself (jars such as kotlin-stdlib, junit, robolectric...)
def mavenMain = [:], mavenAll = [:], mavenFile = [:]
project.artifacts.each { a ->
    if (a.type == 'aar') return
    def ga = "${a.groupId}:${a.artifactId}"
    mavenAll[ga] = a.version
    mavenFile[ga] = a.file
    if (a.scope in ['compile', 'provided', 'system', 'runtime']) mavenMain[ga] = a.version
}

// roots: every aar dependency Maven resolved (direct ones, plus aars that plain-jar deps pull in)
def roots = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    roots << [ga: "${a.groupId}:${a.artifactId}", version: a.baseVersion, test: a.scope == 'test', excl: []]
}

// ---- Gradle-like resolution ---------------------------------------------------------------------
def descCache = [:]
def descriptor = { String ga, String v ->
    def key = "$ga:$v"
    if (!descCache.containsKey(key)) {
        def (g, a) = ga.split(':')
        def req = new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null)
        descCache[key] = repoSystem.readArtifactDescriptor(repoSession, req)
    }
    descCache[key]
}
def rangeCache = [:]
def concreteVersion = { String ga, String v ->
    if (!(v.startsWith('[') || v.startsWith('('))) return v
    def m = v =~ /^\[([^,\]]+)\]$/
    if (m) return m[0][1]
    if (!rangeCache.containsKey(ga + v)) {
        def (g, a) = ga.split(':')
        def r = repoSystem.resolveVersionRange(repoSession, new VersionRangeRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
        rangeCache[ga + v] = r.highestVersion.toString()
    }
    rangeCache[ga + v]
}
// Gradle module metadata (.module) dependency constraints, e.g. "all androidx.lifecycle artifacts at the same version"
def constraintCache = [:]
def constraintsOf = { String ga, String v ->
    def key = "$ga:$v"
    if (!constraintCache.containsKey(key)) {
        def (g, a) = ga.split(':')
        def res = []
        def mf = null
        try {
            mf = repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, 'module', v), repos, null)).artifact.file
        } catch (org.eclipse.aether.resolution.ArtifactResolutionException ignored) { }
        if (mf != null) {
            def json = new groovy.json.JsonSlurper().parse(mf)
            json.variants?.each { variant ->
                variant.dependencyConstraints?.each { c ->
                    def cv = c.version?.strictly ?: c.version?.requires
                    if (cv) res << [ga: "${c.group}:${c.module}", version: cv]
                }
            }
        }
        constraintCache[key] = res.unique()
    }
    constraintCache[key]
}
def excluded = { List excl, String g, String a ->
    excl.any { e -> (e.groupId == '*' || e.groupId == g) && (e.artifactId == '*' || e.artifactId == a) }
}

// walk the graph from the given roots with the current selection; returns requested versions per ga
def walk = { List startNodes, Map selected ->
    def requested = [:].withDefault { [] as Set }
    def constrained = [:].withDefault { [] as Set }
    def seen = [] as Set
    def queue = new ArrayDeque(startNodes)
    while (!queue.isEmpty()) {
        def n = queue.poll()
        requested[n.ga] << n.version
        def v = forced[n.ga] ?: mavenAll[n.ga] ?: selected[n.ga] ?: n.version
        def key = n.ga + '|' + n.excl.collect { "${it.groupId}:${it.artifactId}" }.sort().join(',')
        if (!seen.add(key)) continue
        if (mavenMain.containsKey(n.ga)) continue          // Maven puts it (and its deps) on every classpath
        constraintsOf(n.ga, v).each { c -> constrained[c.ga] << c.version }
        descriptor(n.ga, v).dependencies.each { d ->
            if (d.optional || !(d.scope in ['compile', 'runtime', ''])) return
            def art = d.artifact
            if (excluded(n.excl, art.groupId, art.artifactId)) return
            def ga = "${art.groupId}:${art.artifactId}"
            queue << [ga: ga, version: concreteVersion(ga, art.version), excl: n.excl + d.exclusions.toList()]
        }
    }
    // constraints only count for modules that are in the graph (Gradle semantics); a constraint on a
    // Kotlin-multiplatform root X also applies to X-android / X-jvm
    def fam = { String ga -> ga.replaceAll(/-(android|jvm)$/, '') }
    def present = requested.keySet().groupBy(fam)
    constrained.each { ga, vs -> present[fam(ga)]?.each { requested[it].addAll(vs) } }
    requested
}

def resolveFileEarly = { String ga, String v ->
    def (g, a) = ga.split(':')
    try {
        repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, 'pom', v), repos, null)).artifact.file
    } catch (org.eclipse.aether.resolution.ArtifactResolutionException e) { null }
}
def selected = [:]
for (int round = 0; ; round++) {
    def requested = walk(roots, selected)
    def next = [:]
    // Kotlin-multiplatform modules: X (root) and X-android / X-jvm are one module for Gradle; align them
    def family = { String ga -> ga.replaceAll(/-(android|jvm)$/, '') }
    def famMax = [:]
    requested.each { ga, vs -> vs.each { v -> def f = family(ga); if (!famMax[f] || cmpVersions(v, famMax[f]) > 0) famMax[f] = v } }
    requested.each { ga, vs -> next[ga] = forced[ga] ?: mavenAll[ga] ?: famMax[family(ga)] }
    if (next == selected) break
    if (round > 20) throw new IllegalStateException('android dependency resolution does not converge')
    selected = next
}
def mainGas = walk(roots.findAll { !it.test }, selected).keySet()

def missing = selected.findAll { ga, v -> !mavenAll.containsKey(ga) && resolveFileEarly(ga, v) == null }
if (missing) {
    throw new org.apache.maven.plugin.MojoExecutionException("android deps: these selected versions are not served by the repository: " +
            missing.collect { ga, v -> "$ga:$v" }.join(', ') + " - add a direct dependency or a <dependencyManagement> pin to a served version")
}
selected.each { ga, v ->
    def mv = mavenAll[ga]
    if (mv && cmpVersions(v, mv) > 0 && !forced[ga])
        log.warn("android deps want $ga:$v but Maven resolved $mv; pin it in <dependencyManagement> if needed")
}

// ---- fetch + unpack -------------------------------------------------------------------------------
def resolveFile = { String g, String a, String ext, String v ->
    try {
        repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (org.eclipse.aether.resolution.ArtifactResolutionException e) { null }
}
def hasClasses = { File jar -> new ZipFile(jar).withCloseable { z -> z.entries().any { it.name.endsWith('.class') } } }

def libs = []   // [ga, version, main, dir (aar) or jar]
def mavenJarsForMain = []
selected.each { ga, v ->
    if (mavenAll.containsKey(ga)) {
        // Maven has it on the test classpath only, but main code needs it (e.g. javax.inject via robolectric)
        if (ga in mainGas && !mavenMain.containsKey(ga)) mavenJarsForMain << mavenFile[ga]
        return
    }
    def (g, a) = ga.split(':')
    def pomFile = resolveFile(g, a, 'pom', v)
    def packaging = ((pomFile.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it ? it[0][1] : 'jar' })
    if (packaging == 'pom') return
    def isMain = ga in mainGas
    File aar = packaging == 'aar' ? resolveFile(g, a, 'aar', v) : null
    if (aar != null) {
        def dir = new File(aarRoot, "${g}/${a}-${v}")
        def marker = new File(dir, '.unpacked')
        if (!marker.exists()) {
            dir.deleteDir(); dir.mkdirs()
            new ZipFile(aar).withCloseable { z ->
                z.entries().each { e ->
                    if (e.isDirectory()) return
                    if (!(e.name == 'classes.jar' || e.name == 'R.txt' || e.name == 'AndroidManifest.xml' ||
                          e.name.startsWith('libs/') || e.name.startsWith('res/') || e.name.startsWith('assets/'))) return
                    def out = new File(dir, e.name)
                    out.parentFile.mkdirs()
                    z.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
                }
            }
            marker.text = aar.path
        }
        libs << [ga: ga, version: v, main: isMain, aarDir: dir]
        return
    }
    File jar = resolveFile(g, a, 'jar', v)
    if (jar == null) { log.warn("no aar/jar for $ga:$v (packaging $packaging) - skipped"); return }
    if (!hasClasses(jar)) return    // Kotlin-multiplatform root module: metadata only, the -android/-jvm module has the code
    libs << [ga: ga, version: v, main: isMain, jar: jar]
}

def jarsOf = { lib ->
    if (lib.jar) return [lib.jar]
    def r = []
    def cj = new File(lib.aarDir, 'classes.jar')
    if (cj.exists()) r << cj
    def ld = new File(lib.aarDir, 'libs')
    if (ld.isDirectory()) r.addAll(ld.listFiles().findAll { it.name.endsWith('.jar') }.sort())
    r
}
def mainJars = libs.findAll { it.main }.collectMany(jarsOf)*.path + mavenJarsForMain*.path
def testOnlyJars = libs.findAll { !it.main }.collectMany(jarsOf)*.path

// ---- resources: aapt ------------------------------------------------------------------------------
def aarLibs = libs.findAll { it.aarDir }
def packageOf = { File mf -> (mf.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/).with { it ? it[0][1] : null } }
def libPackages = [:]   // package -> main?
aarLibs.each { l ->
    def rtxt = new File(l.aarDir, 'R.txt')
    if (!rtxt.exists() || rtxt.length() == 0) return
    def p = packageOf(new File(l.aarDir, 'AndroidManifest.xml'))
    if (p && !(p in appRPackages)) libPackages[p] = (libPackages[p] ?: false) || l.main
}

// dependents before their dependencies, so that overriding resources win (aapt: first -S wins)
def depth = [:]
def computeDepth
computeDepth = { String ga, Set stack ->
    if (depth.containsKey(ga)) return depth[ga]
    if (!stack.add(ga)) return 0
    def d = 0
    if (!mavenAll.containsKey(ga)) {
        descriptor(ga, selected[ga]).dependencies.each { dep ->
            def dga = "${dep.artifact.groupId}:${dep.artifact.artifactId}"
            if (selected.containsKey(dga) && !dep.optional && dep.scope in ['compile', 'runtime', ''])
                d = Math.max(d, computeDepth(dga, stack) + 1)
        }
    }
    stack.remove(ga)
    depth[ga] = d
}
def resDirs = aarLibs.findAll { new File(it.aarDir, 'res').isDirectory() }
        .sort { a, b -> computeDepth(b.ga, [] as Set) <=> computeDepth(a.ga, [] as Set) ?: a.ga <=> b.ga }
        .collect { new File(it.aarDir, 'res') }

// aapt v1 (Android 10) cannot take some library resources as they are: copy each aar's res to res-aapt1 with fixes
//  - <id name="x"/> (aapt2 syntax)                 -> <item type="id" name="x"/>
//  - references to framework attrs newer than API 29 (e.g. android:lStar) -> dropped from declare-styleable / styles
def frameworkAttrs = null
def loadFrameworkAttrs = {
    if (frameworkAttrs == null) {
        def pr = new ProcessBuilder([aaptExe, 'dump', 'resources', frameworkRes]).redirectErrorStream(true).start()
        frameworkAttrs = [] as Set
        pr.inputStream.eachLine('UTF-8') { line ->
            def m = line =~ /spec resource 0x[0-9a-f]+ android:attr\/(\w+): flags=0x40000000/
            if (m) frameworkAttrs << m[0][1]
        }
        pr.waitFor()
    }
    frameworkAttrs
}
def fixValuesForAapt1 = { String xml ->
    def known = loadFrameworkAttrs()
    xml = xml.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    xml = xml.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n -> n in known ? all : '' }
    xml = xml.replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>.*?<\/item>/) { all, n -> n in known ? all : '' }
    xml.replaceAll(/(?s)<item\s+name="[^"]+"\s*>\s*\?android:attr\/(\w+)\s*<\/item>/) { all, n -> n in known ? all : '' }
}
def aapt1Res = { File aarDir ->
    def src = new File(aarDir, 'res')
    def dst = new File(aarDir, 'res-aapt1')
    def marker = new File(aarDir, '.res-aapt1')
    if (!marker.exists()) {
        dst.deleteDir()
        src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def rel = src.toPath().relativize(f.toPath()).toString()
            def o = new File(dst, rel)
            o.parentFile.mkdirs()
            if (rel ==~ /values[^\/]*\/[^\/]+\.xml/) o.setText(fixValuesForAapt1(f.getText('UTF-8')), 'UTF-8')
            else o.bytes = f.bytes
        }
        marker.text = 'ok'
    }
    dst
}
resDirs = resDirs.collect { aapt1Res(it.parentFile) }

// escape hatch: drop library resource files aapt v1 still cannot handle
// (android.res.excludes: comma-separated regexes on "<group>/<artifact>-<version>/res-aapt1/<dir>/<file>")
def stagedRes = new File(work, 'res-filtered')
if (resExcludes) {
    stagedRes.deleteDir()
    resDirs = resDirs.collect { rd ->
        def rel = aarRoot.toPath().relativize(rd.toPath()).toString()
        def dst = new File(stagedRes, rel)
        rd.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def relf = aarRoot.toPath().relativize(f.toPath()).toString()
            if (resExcludes.any { relf ==~ it }) { log.info("aapt: excluded $relf"); return }
            def o = new File(dst, rd.toPath().relativize(f.toPath()).toString())
            o.parentFile.mkdirs(); o.bytes = f.bytes
        }
        dst
    }
}

def genR = new File(target, 'generated-sources/android-r')
def genTestR = new File(target, 'generated-test-sources/android-r')
def rTmp = new File(work, 'r-tmp')
def apk = new File(work, 'resources.ap_')
[genR, genTestR, rTmp].each { it.deleteDir(); it.mkdirs() }
def pkgs = libPackages.keySet().sort()
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes, '-F', apk.path, '-J', rTmp.path]
if (pkgs) cmd += ['--custom-package', pkgs[0]]
if (pkgs.size() > 1) cmd += ['--extra-packages', pkgs.drop(1).join(':')]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def assetsDir = appAssets.isDirectory() ? appAssets : new File(work, 'empty-assets').with { it.mkdirs(); it }
cmd += ['-A', assetsDir.path]
new File(work, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def ta = System.currentTimeMillis()
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.getText('UTF-8')
if (proc.waitFor() != 0) {
    throw new org.apache.maven.plugin.MojoExecutionException("aapt failed (command in ${work}/aapt-command.txt):\n" + out)
}
if (out.trim()) log.debug(out)
// keep R.java of library packages only; the app's packages have committed R.java files
rTmp.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name != 'R.java') return
    def pkg = rTmp.toPath().relativize(f.parentFile.toPath()).toString().replace(File.separator, '.')
    if (pkg in appRPackages || !libPackages.containsKey(pkg)) return
    def dst = new File(libPackages[pkg] ? genR : genTestR, rTmp.toPath().relativize(f.toPath()).toString())
    dst.parentFile.mkdirs(); dst.bytes = f.bytes
}
project.addCompileSourceRoot(genR.path)
project.addTestCompileSourceRoot(genTestR.path)

// ---- properties for the compiler / surefire plugins ----------------------------------------------
def composeJar = resolveFile('org.jetbrains.kotlin', 'kotlin-compose-compiler-plugin', 'jar', props.getProperty('kotlin.version'))
props.setProperty('compose.plugin.jar', composeJar.path)
def compileCp = (project.compileClasspathElements + mainJars).unique()
def testCp = (project.testClasspathElements + mainJars + testOnlyJars).unique()
props.setProperty('android.compile.classpath', compileCp.join(','))
props.setProperty('android.test.classpath', testCp.join(','))
// same, joined with the path separator: for javac's -classpath (maven-compiler-plugin 3.13 ignores a compilePath override)
props.setProperty('android.compile.classpath.path', compileCp.join(File.pathSeparator))
props.setProperty('android.test.classpath.path', testCp.join(File.pathSeparator))
props.setProperty('android.test.extra.classpath', (mainJars + testOnlyJars - mavenJarsForMain*.path).unique().join(','))
new File(work, 'compile-classpath.txt').text = compileCp.join('\n') + '\n'
new File(work, 'test-classpath.txt').text = testCp.join('\n') + '\n'
new File(work, 'resolved.txt').text = selected.collect { ga, v -> "$ga:$v${ga in mainGas ? '' : ' (test)'}${mavenAll[ga] ? ' [maven: ' + mavenAll[ga] + ']' : ''}" }.sort().join('\n') + '\n'

// ---- Robolectric ------------------------------------------------------------------------------------
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
def tcp = new Properties()
tcp.setProperty('android_merged_manifest', manifest.absolutePath)
tcp.setProperty('android_merged_assets', assetsDir.absolutePath)
tcp.setProperty('android_resource_apk', apk.absolutePath)
tcp.setProperty('android_custom_package', packageOf(manifest))
tc.withOutputStream { tcp.store(it, 'generated by build-support/android.groovy') }

log.info("android: ${selected.size()} modules (${aarLibs.size()} aar, ${libs.size() - aarLibs.size()} jar, ${selected.count { mavenAll[it.key] }} left to Maven), " +
        "${resDirs.size()} res dirs, R for ${pkgs.size()} packages; aapt ${System.currentTimeMillis() - ta} ms, total ${System.currentTimeMillis() - t0} ms")
