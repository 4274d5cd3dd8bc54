package compiler;

import androidx.fragment.app.n_2;

import codegen.StatementUtils;

import compiled.ClassRef;
import compiled.CompiledBody;
import compiled.CompiledResult;

import compilation.ClassCompilation;

import context.Context2;

import app.core2.TaggedHandler;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import nodes.ArgListNode;
import nodes.ChainNode;
import nodes.NamedParam;
import nodes.StatementFilter;
import nodes.StatementFlags;

import statements.NoOpStatement;

/**
 * Turns a context into a compiled class statement for one named config whose values are sets of
 * enum constants. It builds a handler from chained nodes that carry the name and the enum class as
 * parameters, then filters the config's key with it. Exactly one match produces a registered
 * ClassCompilation wrapped in a CompiledResult. No match produces the shared no-op statement, and
 * more than one match throws.
 */
public final class TypeCompilerFunction implements Function {
   public final BaseCompiler compiler;
   public final CompilerConfig config;
   public final String name;
   public final Map values;

   public TypeCompilerFunction(BaseCompiler compiler, CompilerConfig config, String name, Map values, String extra) {
      this.compiler = compiler;
      this.config = config;
      this.name = name;
      this.values = values;
   }

   @Override
   public final Object apply(Object input) {
      Context2 context = (Context2)input;
      // The scope level is read at apply time and passed on to the compilation.
      int level = this.compiler.getScope().level;
      CompilerConfig config = this.config;
      String configName = config.getName();
      ((CompiledBody)context).getClass();
      Map values = this.values;
      // the enum type of the first value in the map
      Class enumClass = ((Enum)((Set)((Map.Entry)values.entrySet().iterator().next()).getValue()).iterator().next()).getDeclaringClass();
      TaggedHandler handler = TaggedHandler.createDefault();
      handler.wrapCallback(StatementFlags.DEFAULT);
      ArgListNode argList = new ArgListNode(3);
      ChainNode argChain = new ChainNode(2, argList);
      ChainNode argRoot = new ChainNode(0, argChain);
      handler.wrapCallback(new TaggedHandler(26, argRoot));
      String name = this.name;
      NamedParam nameParam = new NamedParam(name, "name", 0);
      ClassRef classRef = new ClassRef(enumClass, 0);
      n_2[] params = new n_2[]{nameParam, new NamedParam(classRef, "this", 1)};
      ChainNode paramChain = new ChainNode(3, params);
      ChainNode paramOuter = new ChainNode(1, paramChain);
      ChainNode paramRoot = new ChainNode(0, paramOuter);
      handler.wrapCallback(new TaggedHandler(26, paramRoot));
      // The filter sees only the config's key, as a one-element set.
      Set matches = ((StatementFilter)handler.delegate).filter(Collections.singleton(StatementUtils.keyOf(config)));
      // For example, two matches throw with "found 2".
      if (matches.size() > 1) {
         throw new RuntimeException("a zero or a single stat was expected; found " + matches.size());
      } else if (!matches.isEmpty()) {
         ClassCompilation compilation = new ClassCompilation(config, values, level, name, configName);
         // The compilation is registered against the config before the result is handed back.
         StatementUtils.register(compilation, config);
         return new CompiledResult(compilation);
      } else {
         return NoOpStatement.INSTANCE;
      }
   }
}
