// Run by gmavenplus-plugin (phase generate-sources) before kotlinc and javac.
// Copies src/main/java into target/src-main, leaving out every file named in
// tools/not-compiled.txt (one path a line, relative to the project; '#' starts a comment):
// the sources not yet brought into the build. That list only shrinks.
def base = project.basedir
def out = new File(project.build.directory, 'src-main')
out.deleteDir()
def skip = new File(base, 'tools/not-compiled.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def src = new File(base, 'src/main/java')
int n = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = base.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in skip) return
    def dest = new File(out, src.toPath().relativize(f.toPath()).toString())
    dest.parentFile.mkdirs()
    dest.bytes = f.bytes
    n++
}
log.info("sources.groovy: ${n} sources in the build, ${skip.size()} not yet")
