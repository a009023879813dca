/*
 * Shows a progress view while the view model collects log files, then hands the finished file to
 * an email chooser. onCreate starts the collection and registers the launcher. The step observer
 * calls sendLogFile only for a Ready step that has a file reference. Both a return from the
 * chooser and a failed launch end in exit, which posts an empty fragment result.
 */
package idpoint.impl_window.window.log_sending

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.domain_usecase.log_sending.LogSendingStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.presentation.emailReport
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityPocketView
import java.io.File

class LogSendingFragment : Fragment() {

    companion object {
        /**
         * Stores the caller's request key in the arguments, where exit later reads it to address
         * its result.
         */
        fun build(resultRequestKey: String): LogSendingFragment {
            val fragment = LogSendingFragment()
            fragment.arguments = bundleWithResultRequestKey(resultRequestKey)
            return fragment
        }
    }

    private val viewModel by useCaseViewModels<LogSendingViewModel>()

    /**
     * Assigned in onCreate; sendLogFile and onDestroy rely on onCreate having run first.
     */
    private lateinit var senderLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.collectLogFiles()
        // Registration happens in onCreate because it must come before the fragment is started.
        // The callback ignores the result code, so any return from the chooser ends the screen.
        senderLauncher = registerForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            registry = requireActivity().activityResultRegistry,
            callback = { exit() }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this launcher's entry from the activity's registry.
        senderLauncher.unregister()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ActivityPocketView(requireXContext())
        view.info = T("Подготовка файлов отчета")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Подписываемся на данные шага отправки лог файлов
        viewModel.logSendingStep.observe(
            viewLifecycleOwner,
            { step ->
                (step as? LogSendingStep.Ready)
                    ?.fileReference
                    ?.also { sendLogFile(it.file) }
            }
        )
    }

    /**
     * The URI authority is "<package>.FileProvider", so a provider with that authority must cover
     * the file's directory; otherwise getUriForFile throws outside the try block. For example,
     * name "App", version "2.1", OS "Android" "12" and device "X" give the subject "App 2.1
     * Android-12 (X)", which is also formatted into the body.
     */
    private fun sendLogFile(file: File) {
        // Получаем сведения об окружении приложения
        val host = requireContext().applicationContext as PresentationContextHost
        // Throws ClassCastException unless the application context implements
        // PresentationContextHost.
        val environment = host.presentationContext.kit.environment
        // Получаем имя темы письма
        val subject =
            "${environment.applicationName} ${environment.applicationVersion} ${environment.operationSystemName}-${environment.operationSystemVersion} (${environment.deviceName})"
        // Получаем идентификатор приложения, чтобы вставить его в authority FileProvider
        val packageName = requireContext().applicationContext.packageName
        // Получаем URI для прикрепленного файла
        val fileUri: Uri = FileProvider.getUriForFile(
            requireContext(),
            "$packageName.FileProvider",
            file
        )
        // Создаем интент
        val intent = Intent(Intent.ACTION_SEND)
        // Добавляем к письму прикрепленный файл
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // Добавляем к письму адрес электронной почты
        intent.putExtra(Intent.EXTRA_EMAIL, environment.supportMails.toTypedArray())
        // Добавляем к письму тему письма
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Добавляем к письму текст письма
        intent.putExtra(Intent.EXTRA_TEXT, String.emailReport.format(subject))
        // Указываем MIME тип по расширению файла, если он не определен, то "*/*"
        intent.type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension) ?: "*/*"
        // Если нет приложения, поддерживающего указанный MIME тип, используем "*/*"
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            intent.type = "*/*"
        }
        // Only the launch is guarded, and a failure there still calls exit so the caller gets its
        // result.
        try {
            // Предоставляем пользователю выбор подходящего приложения для отправки файла
            senderLauncher.launch(Intent.createChooser(intent, file.name))
        } catch (t: Throwable) {
            exit()
        }
    }

    private fun exit() {
        // The bundle is empty, so a listener learns only that the flow ended, not whether anything
        // was sent.
        val resultRequestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
        setFragmentResult(resultRequestKey, bundleOf())
    }

}
